/*
 * Flag whose isEnabled returns false whatever the ConfigSource handed to AbstractFlag holds.
 */
package app.analytics3;

/**
 * Always reports as disabled.
 */
public final class FeatureDisabledTask
        extends AbstractFlag {

    public FeatureDisabledTask(ConfigSource configSource) {
        super(configSource);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}

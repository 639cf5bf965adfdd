/*
 * Gives each ConsentStatus constant a fixed switch index by ordinal: POLICY 1, GRANTED 2, DENIED
 * 3, UNINITIALIZED 4, while any other ordinal keeps the default 0.
 */
package app.analytics3;

/**
 * Maps consent status constants to switch indices.
 */
public final class DecisionStateIndexMap {
    /**
     * Sized to the current constant count, so every ordinal is in range; each assignment has its
     * own catch, so a constant that throws NoSuchFieldError keeps slot 0 and the rest still get
     * filled.
     */
    public static final int[] $SwitchMap$app$analytics3$ConsentStatus = new int[ConsentStatus.values().length];

    static {
        try {
            $SwitchMap$app$analytics3$ConsentStatus[ConsentStatus.POLICY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$analytics3$ConsentStatus[ConsentStatus.GRANTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$analytics3$ConsentStatus[ConsentStatus.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$analytics3$ConsentStatus[ConsentStatus.UNINITIALIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

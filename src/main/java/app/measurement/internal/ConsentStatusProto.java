/*
 * Protobuf-lite style message holding a consent status int, an enabled flag, and primary and
 * secondary UserConsentStatusProto sub-messages. Each static setter writes a field on the given
 * instance and sets that field's presence bit in bitField, which the has methods test. The
 * sub-message getters substitute the default instance for an unset field. invokeMethod is the
 * dispatch point through which the GeneratedMessageLite base gets new instances, builders, message
 * info, the default instance and the shared parser.
 */
package app.measurement.internal;

import java.util.Objects;

public final class ConsentStatusProto extends GeneratedMessageLite<ConsentStatusProto, ConsentStatusProto.Builder> implements MessageLiteOrBuilder {
    /**
     * Presence bits are 1 for status, 2 for primary consent, 4 for secondary consent and 8 for
     * enabled; after setStatus and setEnabled the value is 9.
     */
    private int bitField;
    private boolean enabled;
    private int status;
    private UserConsentStatusProto primaryConsent_;
    private UserConsentStatusProto secondaryConsent_;
    private static volatile Parser<ConsentStatusProto> PARSER;
    private static final ConsentStatusProto DEFAULT_INSTANCE = new ConsentStatusProto();

    public static final class Builder extends GeneratedMessageLite.GeneratedBuilder<ConsentStatusProto, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ConsentStatusProto.DEFAULT_INSTANCE);
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ConsentStatusProto.class, DEFAULT_INSTANCE);
    }

    public static ConsentStatusProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Mutates the passed instance in place. The presence bit stays set even when z is false, so
     * hasEnabled and isEnabled answer different questions.
     */
    public static void setEnabled(ConsentStatusProto consentStatusProto, boolean z) {
        consentStatusProto.bitField |= 8;
        consentStatusProto.enabled = z;
    }

    public static void setPrimaryConsent(ConsentStatusProto consentStatusProto, UserConsentStatusProto userConsentStatusProto) {
        consentStatusProto.primaryConsent_ = userConsentStatusProto;
        consentStatusProto.bitField |= 2;
    }

    public static void setSecondaryConsent(ConsentStatusProto consentStatusProto, UserConsentStatusProto userConsentStatusProto) {
        // A null sub-message is rejected here with NullPointerException, before any field changes.
        Objects.requireNonNull(userConsentStatusProto);
        consentStatusProto.secondaryConsent_ = userConsentStatusProto;
        consentStatusProto.bitField |= 4;
    }

    public static void setStatus(ConsentStatusProto consentStatusProto, int i) {
        consentStatusProto.bitField |= 1;
        consentStatusProto.status = i;
    }

    public final UserConsentStatusProto getPrimaryConsent() {
        UserConsentStatusProto userConsentStatusProto = this.primaryConsent_;
        // An unset sub-message reads as UserConsentStatusProto.getDefaultInstance() instead of
        // null.
        return userConsentStatusProto == null ? UserConsentStatusProto.getDefaultInstance() : userConsentStatusProto;
    }

    public final UserConsentStatusProto getSecondaryConsent() {
        UserConsentStatusProto userConsentStatusProto = this.secondaryConsent_;
        return userConsentStatusProto == null ? UserConsentStatusProto.getDefaultInstance() : userConsentStatusProto;
    }

    public final boolean hasSecondaryConsent() {
        return (this.bitField & 4) != 0;
    }

    @Override // app.measurement.internal.GeneratedMessageLite
    public final Object invokeMethod(int i) {
        // The argument is one-based: MethodSwitchMap.ordinals is indexed with i - 1 to pick one of
        // the seven cases, and any other mapped value throws UnsupportedOperationException.
        switch (MethodSwitchMap.ordinals[i - 1]) {
            case 1:
                return new ConsentStatusProto();
            case 2:
                return new Builder();
            case 3: {
                Object[] objArr = {"", "", "", "", ""};
                ConsentStatusProto consentStatusProto = DEFAULT_INSTANCE;
                return new RawMessageInfo(consentStatusProto, "", objArr);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked lazy creation: the volatile field and the re-read under the class
                // lock give every concurrent first caller the same parser.
                Parser<ConsentStatusProto> parser = PARSER;
                if (parser == null) {
                    synchronized (ConsentStatusProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean hasEnabled() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasStatus() {
        return (this.bitField & 1) != 0;
    }

    public final int getStatus() {
        // Returns the stored value whether or not hasStatus is true; an unset status reads as 0.
        return this.status;
    }

    public final boolean isEnabled() {
        // Reads false when the enabled field was never set.
        return this.enabled;
    }
}

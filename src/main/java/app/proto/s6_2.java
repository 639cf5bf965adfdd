package app.proto;

/** Marker interface of the merged static helper holders (y_2, a0_2, AppUtils, SerializationUtils...). */
public interface s6_2 {
}

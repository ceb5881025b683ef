package unnamed;

/** Wind speed units; the setting stores the constant's name. */
public enum SpeedUnit { Mph, Kmh, Ms, Knot, Fts }

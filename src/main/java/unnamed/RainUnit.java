package unnamed;

/** Precipitation units; the setting stores the constant's name. */
public enum RainUnit { in, mm }

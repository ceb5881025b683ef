package unnamed;

/** Pressure units; the setting stores the constant's name. */
public enum PressureUnit { inHg, mmHg, mBar, hPa }

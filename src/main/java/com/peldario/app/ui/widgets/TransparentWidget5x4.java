package com.peldario.app.ui.widgets;

/** The 5x4 transparent weather widget. */
public class TransparentWidget5x4 extends WeatherWidget5x4 implements WidgetExtras.Transparent {
}

package com.peldario.app.ui.widgets;

/** The 4x2 transparent weather widget. */
public class TransparentWidget4x2 extends WeatherWidget4x2 implements WidgetExtras.Transparent {
}

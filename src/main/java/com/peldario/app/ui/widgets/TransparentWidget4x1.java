package com.peldario.app.ui.widgets;

/** The 4x1 transparent weather widget. */
public class TransparentWidget4x1 extends WeatherWidget4x1 implements WidgetExtras.Transparent {
}

/*
 * Three trend constants given to ViewHelper.startTimer; copyValues returns a fresh array on each
 * call.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.combo;

public enum TrendType
{
    NOWA,
    WZROST,
    SPADEK;

    public static TrendType[] copyValues()
    {
        return values().clone();
    }
}

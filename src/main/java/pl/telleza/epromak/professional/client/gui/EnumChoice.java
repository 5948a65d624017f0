/*
 * Pairs a display label with an enum value for list and combo items; toString returns the label.
 * compareTo always returns 0, so every choice compares equal to every other. A stable sort
 * therefore keeps the order in which the choices were created.
 */
package pl.telleza.epromak.professional.client.gui;

public class EnumChoice
    implements Comparable
{

    public EnumChoice(String text, Enum value)
    {
        this.value = value;
        label = text;
    }

    public Enum getValue()
    {
        return value;
    }

    public String toString()
    {
        return label;
    }

    /**
     * labels are read in parallel with values by index, so labels needs at least as many entries
     * as values or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static EnumChoice[] createChoices(String labels[], Enum... values)
    {
        EnumChoice choices[] = new EnumChoice[values.length];
        int index = 0;
        for(int i = values.length; index < i; index++)
        {
            Enum value = values[index];
            choices[index] = new EnumChoice(labels[index], value);
        }

        return choices;
    }

    public int compareChoices(EnumChoice choice)
    {
        return 0;
    }

    public int compareTo(Object object)
    {
        return compareChoices((EnumChoice)object);
    }

    private Enum value;
    private String label;
}

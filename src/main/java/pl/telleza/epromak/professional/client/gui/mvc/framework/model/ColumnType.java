/*
 * Column kinds, each with the width fitColumns forces on columns of that kind.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

public enum ColumnType
{
	KWOTA(0), DATA(0), CZAS(0), DATA_CZAS(130);

	private int width;

	ColumnType(int width)
	{
		this.width = width;
	}

	public int getWidth()
	{
		return width;
	}

}

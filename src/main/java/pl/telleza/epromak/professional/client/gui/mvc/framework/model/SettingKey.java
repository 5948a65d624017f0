/*
 * Property names under which a table's settings store column order, column widths, the auto-width
 * flag and the font.
 */
package pl.telleza.epromak.professional.client.gui.mvc.framework.model;

public enum SettingKey
{
	STATIC_COLUMN_ORDER("StaticColumnOrder"),
	DYNAMIC_COLUMUN_ORDER("DynamicColumnOrder"),
	STATIC_COLUMN_SIZES("StaticColumnSizes"),
	DYNAMIC_COLUMUN_SIZES("DynamicColumnSizes"),
	AUTO_TABLE_WIDTH("AutoTableWidth"),
	FONT_SIZE("FontSize"),
	FONT_NAME("FontName"),
	FONT_IS_BOLD("FontIsBold");
	
	private String propertyName;
	
	private SettingKey(String key)
	{
		propertyName=key;
	}
	
	public String getKey()
	{
		return propertyName;
	}
	
}

/*
 * Converts Date values to and from JSON strings for Gson. Output is always UTC text in an ISO-like
 * pattern that ends with a literal Z. Input is tried against four formats in a fixed order, and
 * the first one that parses wins. All calls go through synchronized methods and also lock
 * dateFormatUTC, because every call shares the same format objects.
 */
package pl.telleza.epromak.epmpluspush.connector.commlayer.rpc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GmtDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date>
{

	private final DateFormat dateFormatUTC;

	private final DateFormat dateFormat;
	private final DateFormat enUsFormat;
	private final DateFormat localFormat;

	public GmtDateTypeAdapter()
	{

		dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		// Without this the literal Z would be written and read in the JVM default zone.
		dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));

		// No locale or zone is set, so this pattern reads values in the JVM default zone and
		// locale.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		enUsFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);

		// This matches text such as a three-letter month, the day, a comma, the year, then a
		// 12-hour time with seconds and an AM/PM marker.
		localFormat = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);

	}

	@Override
	public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext)
	{
		synchronized (dateFormatUTC)
		{
			String dateFormatAsString = dateFormatUTC.format(date);
			return new JsonPrimitive(dateFormatAsString);
		}
	}

	@Override
	public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
	{
		synchronized (dateFormatUTC)
		{
			String source = jsonElement.getAsString();
			try
			{
				return dateFormatUTC.parse(source);
			}
			catch (ParseException e)
			{
			}

			try
			{
				return enUsFormat.parse(source);
			}
			catch (ParseException e)
			{
			}

			try
			{
				return dateFormat.parse(source);
			}
			catch (ParseException e)
			{
			}

			try
			{
				return localFormat.parse(source);
			}
			catch (ParseException e)
			{
				// Only the last format's ParseException is kept as the cause, with the raw text as
				// the message.
				throw new JsonSyntaxException(source, e);
			}
		}
	}
}

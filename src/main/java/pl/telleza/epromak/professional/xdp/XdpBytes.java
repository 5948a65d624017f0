package pl.telleza.epromak.professional.xdp;

import java.math.BigInteger;

/**
 * Big-endian helpers: the most significant byte comes first. Offsets are absolute array indexes,
 * and an out-of-range offset throws ArrayIndexOutOfBoundsException.
 */
public class XdpBytes {

	/**
	 * Wypelnia n bajtow wartoscia.
	 * 
	 * @param bytes bufor
	 * @param offset offset
	 * @param n liczba bajtow
	 * @param value wartosc
	 */
	public static void fill(byte[] bytes, int offset, int n, int value) {

		for (int i=offset; i< offset+n; i++)
			bytes[i] = (byte)value;

	}

	/**
	 * Zeruje n bajtow.
	 * 
	 * @param bytes bufor
	 * @param offset offset
	 * @param n liczba bajtow
	 */
	public static void clear(byte[] bytes, int offset, int n) {

		for (int i=offset; i<offset+n; i++)            // wybieramy odpowiednia liczbe bajtow
			bytes[i] = (byte)0;

	}

	/**
	 * 16-bitowe pole unsigned short.
	 * 
	 * @param bytes bufor
	 * @param offset offset
	 * @param value wartosc
	 */
	public static void putShort(byte[] bytes, int offset, int value) {

		bytes[offset]   = (byte)(value >>>  8);   // w ten sposob wpisujemy integera ...    
		bytes[offset+1] = (byte)(value >>>  0);   // ... w 2 kolejne bajty o kolejno coraz nizszym bicie (MSB na poczatku)

	}

	/**
	 * 32-bitowe pole unsigned int.
	 * 
	 * @param bytes bufor
	 * @param offset offset
	 * @param value wartosc
	 */
	public static void putInt(byte[] bytes, int offset, long value) {

		// Only the low 32 bits of value are written, e.g. 0x100000001L is stored as 00 00 00 01.
		bytes[offset]   = (byte)(value >>> 24);    
		bytes[offset+1] = (byte)(value >>> 16);
		bytes[offset+2] = (byte)(value >>>  8);
		bytes[offset+3] = (byte)(value >>>  0);

	}

	/**
	 * 64-bitowe pole long.
	 * 
	 * @param bytes bufor
	 * @param offset offset
	 * @param value wartosc
	 */
	public static void putLong(byte[] bytes, int offset, long value) {

		bytes[offset]   = (byte)(value >>> 56);
		bytes[offset+1] = (byte)(value >>> 48);
		bytes[offset+2] = (byte)(value >>> 40);
		bytes[offset+3] = (byte)(value >>> 32);
		bytes[offset+4] = (byte)(value >>> 24);
		bytes[offset+5] = (byte)(value >>> 16);
		bytes[offset+6] = (byte)(value >>>  8);
		bytes[offset+7] = (byte)(value >>>  0);

	}

	public static long getLong(byte[] bytes, int offset) {

		// Each byte is masked with 0xFF so its sign is not extended into the higher bits.
		return  (((long)bytes[offset] & 0xFF) << 56) | 
			(((long)bytes[offset+1] & 0xFF) << 48) | 
			(((long)bytes[offset+2] & 0xFF) << 40) | 
			(((long)bytes[offset+3] & 0xFF) << 32) | 
			(((long)bytes[offset+4] & 0xFF) << 24) | 
			(((long)bytes[offset+5] & 0xFF) << 16) | 
			(((long)bytes[offset+6] & 0xFF) <<  8) | 
			(((long)bytes[offset+7] & 0xFF) <<  0);

	}

	public static int getInt(byte[] bytes, int offset) {

		return  ((bytes[offset] & 0xFF) << 24) | 
			((bytes[offset+1] & 0xFF) << 16) | 
			((bytes[offset+2] & 0xFF) <<  8) | 
			((bytes[offset+3] & 0xFF) <<  0);

	}

	public static short getShort(byte[] bytes, int offset) {

		// The high byte keeps its sign, so FF FE reads as -2; getUnsignedShort gives 65534 for the
		// same bytes.
		return (short) (bytes[offset] << 8 | (bytes[offset + 1] & 0xFF));

	}


	public static String getString(byte[] bytes, int offset, int length) {

		// Decodes with the platform default charset. trim also removes the zero padding written by
		// putString.
		return
				new String(bytes, offset, length).trim();
	}

	public static void putString(byte[] bytes, int offset, int length, String value) {

		if (length > 0) {

			// value must not be null. Longer text is cut to length bytes and shorter text is
			// zero-padded, e.g. "AB" in 4 bytes gives 41 42 00 00.
			byte[] b = value.trim().getBytes();                           // konwersja na tablice bajtow

			int toCopy = b.length > length ? length : b.length;           // ile skopiowac bajtow
			System.arraycopy(b, 0, bytes, offset, toCopy);                // wklejamy

			if (toCopy < length)                                          // uzupelniamy zerami
				clear(bytes, offset+toCopy, length-toCopy); 

		}

	}

	public static double getDouble(byte[] bytes, int offset) {

		return Double.longBitsToDouble(XdpBytes.getLong(bytes, offset));

	}

	/*
	 * Wpisanie liczby zmiennoprzecinkowej.
	 */
	public static void putDouble(byte[] bytes, int offset, double value) {

		XdpBytes.putLong(bytes, offset, Double.doubleToLongBits(value));

	}

	/*
	 * Odczyt 64-bitowej liczby calkowitej.
	 */
	public static long readLong(byte[] bytes, int offset) {

		return XdpBytes.getLong(bytes, offset);

	}

	/*
	 * Wpisanie 64-bitowej liczby calkowitej.
	 */
	public static void writeLong(byte[] bytes, int offset, long value) {

		XdpBytes.putLong(bytes, offset, value);

	}

	public static java.math.BigInteger getBigInteger(byte[] bytes, int offset) {

		// A set top bit would make the long negative. Prefixing a zero byte makes BigInteger read
		// the 8 bytes as unsigned, so FF x8 gives 2^64-1.
		if (bytes[offset] < 0) {       // sprawdzenie znaku porownuje bit o najwyzszym znaczeniu (MSB)

			byte[] m = new byte[9];    // miejsce dla MSB (natywnie MSB << 56)

			m[0]=0;                                            // MSB < 0 wymaga wyzerowania 
			System.arraycopy(bytes, offset, m, 1, 8);          // tablica +1

			return new BigInteger(m);

		} else

			return java.math.BigInteger.valueOf(XdpBytes.getLong(bytes, offset));                 // bez MSB

	}

	public static java.math.BigDecimal getScaledBigDecimal(byte[] bytes, int numeratorOffset, int scaleOffset) {

		// The scale is one unsigned byte (0..255), and the result is numerator / 10^scale.
		return new java.math.BigDecimal(getBigInteger(bytes, numeratorOffset), getUnsignedByte(bytes, scaleOffset));

	}

	public static java.math.BigDecimal getLongDecimal(byte[] bytes, int numeratorOffset, int scaleOffset) {

		// Here the numerator is a signed 32-bit int.
		return java.math.BigDecimal.valueOf(readInt(bytes, numeratorOffset), getUnsignedByte(bytes, scaleOffset));

	}

	public static java.math.BigDecimal getIntDecimal(byte[] bytes, int numeratorOffset, int scaleOffset) {

		// The numerator is unsigned 32-bit, e.g. FF FF FF FF with scale 2 gives 42949672.95.
		return java.math.BigDecimal.valueOf(getUnsignedInt(bytes, numeratorOffset), getUnsignedByte(bytes, scaleOffset));

	}

	public static java.math.BigDecimal getIntDecimalWithScale(byte[] bytes, int numeratorOffset, int scale) {

		return java.math.BigDecimal.valueOf(getUnsignedInt(bytes, numeratorOffset), scale);

	}

	public static void putBigDecimal(byte[] bytes, int numeratorOffset, int scaleOffset, java.math.BigDecimal decimal) {

		// The scale is kept in one byte and the unscaled value in 4 bytes, so only their low 8 and
		// 32 bits are stored.
		putByte(bytes, scaleOffset, (short)decimal.scale());
		putLongValue(bytes, numeratorOffset, decimal.unscaledValue().longValue());

	}

	/*
	 * Odczyt calkowitoliczbowej.
	 */
	public static int readInt(byte[] bytes, int offset) {

		return XdpBytes.getInt(bytes,offset);

	}

	public static void putUnsignedInt(byte[] bytes, int offset, int value) {

		putInt(bytes, offset, (long)value);

	}

	public static long getUnsignedInt(byte[] bytes, int offset) {

		// The mask drops sign extension, so FF FF FF FF reads as 4294967295.
		return 0x0FFFFFFFFL & (long)getInt(bytes, offset);	

	}

	public static void putLongValue(byte[] bytes, int offset, long value) {

		putInt(bytes, offset, value);

	}

	/*
	 * Odczyt 16-bitowej unsigned short.
	 */
	public static int getUnsignedShort(byte[] bytes, int offset) {

		// The mask turns the signed short into 0..65535.
		return 0x0FFFF & (int)getShort(bytes,offset);

	}

	public static void putUnsignedShort(byte[] bytes, int offset, int value) {

		putShort(bytes, offset, value);

	}

	public static byte getByte(byte[] bytes, int offset) {

		return bytes[offset];

	}


	//Odczyt 8-bitowego unsigned byte
	public static short getUnsignedByte(byte[] bytes, int offset) {

		return (short)(0x0FF & getByte(bytes,offset));

	}

	// Wpisanie 8-bitowego unsigned byte
	public static void putByte(byte[] bytes, int offset, short value) {  

		// Only the low 8 bits are stored, e.g. 300 is stored as 44.
		bytes[offset] = (byte)(0x0FF & value);

	}

	public static char getChar(byte[] bytes, int offset) {

		return (char)getUnsignedByte(bytes,offset);

	}


}

package com.tencent.android.fcm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
	/**
	 * This method serializes the specified object into a string where each
	 * byte is written as two letters from 'a' to 'p'.
	 * 
	 * @param obj
	 *            Any object that is serializable.
	 * 
	 * @return An encoded String representing the byte stream for the
	 *         serialized object, or an empty string for null.
	 * 
	 * @throws IOException
	 */
	public static String serialize(Serializable obj) throws IOException {
		// Null becomes "", which deserialize turns back into null.
		if (obj == null) {
			return "";
		}
		ByteArrayOutputStream serialObj = null;
        ObjectOutputStream objStream = null;
        try {
        	serialObj = new ByteArrayOutputStream();
        	objStream = new ObjectOutputStream(serialObj);
			objStream.writeObject(obj);
			return encodeBytes(serialObj.toByteArray());
		} catch ( Exception e ) {
            throw e;
		} finally {
            // Closing the object stream first flushes it; the return value was taken before this,
            // while the bytes were already in the buffer.
            if(objStream != null) {
                objStream.close();
            }
            if(serialObj != null) {
                serialObj.close();
            }
        }
	}

	/**
	 * This method deserializes the specified encoded byte stream.
	 * 
	 * @param encodedObj
	 *            An encoded byte stream representing a serialized object.
	 * 
	 * @return The deserialized object, or null for a null or empty string.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static Object deserialize(String encodedObj) throws IOException, ClassNotFoundException {
		if ( encodedObj == null || encodedObj.length() == 0 ) {
			return null;
		} 
		ByteArrayInputStream serialObj = null;
        ObjectInputStream objStream = null;
        try {
        	// Characters outside 'a'..'p' are not rejected, so a malformed string fails only later
        	// in ObjectInputStream.
        	serialObj = new ByteArrayInputStream(decodeBytes(encodedObj));
        	objStream = new ObjectInputStream(serialObj);
        	return objStream.readObject();
        } catch ( Exception e ) {
        	throw e;
        } finally {
        	if(objStream != null) {
                objStream.close();
            }
        	if(serialObj != null) {
                serialObj.close();
            }
        }
	}

	/**
	 * This method encodes a byte array as a String, writing each byte as two
	 * letters from 'a' to 'p' (high nibble first).
	 * 
	 * @param bytes
	 *            A byte array.
	 * 
	 * @return The encoded String representation of the given byte array.
	 */
	public static String encodeBytes(byte[] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// Each nibble 0..15 maps to 'a'..'p'; byte 0x3F becomes "dp".
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
			strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
		}

		return strBuf.toString();
	}

	/**
	 * Decodes a byte array from the String representation produced by
	 * encodeBytes. A trailing unpaired character is ignored.
	 * 
	 * @param encodedStr
	 *            An encoded representation of a byte array.
	 * 
	 * @return	A byte array.
	 */
	public static byte[] decodeBytes(String encodedStr) {
		// A trailing unpaired character gets no slot, since length is halved down.
		byte[] bytes = new byte[ encodedStr.length() / 2 ];
		
		for (int i = 0; i < encodedStr.length(); i += 2) {
			char c = encodedStr.charAt(i);
			int index = i/2;
			// Skips the last character of an odd-length string, which would otherwise read past
			// the end.
			if ( index < bytes.length ) {
				bytes[ index ] = (byte) ((c - 'a') << 4);

				c = encodedStr.charAt(i+1);
				// The high nibble is already set, so adding the low nibble 0..15 cannot carry;
				// "dp" gives 0x30 + 15 = 0x3F.
				bytes[ index ] += (c - 'a');
			}
		}

		return bytes;
	}
}

/*
 * Wraps one shared Jackson ObjectMapper for turning objects into JSON strings and back.
 */
package com.melveren.singleton;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;

public class Json
{
	private static ObjectMapper mapper =  new ObjectMapper();
	
	/**
	 * The raw TypeReference overload returns Object, so the caller must cast to the type it asked
	 * for.
	 */
	public static Object deSerialize(String serialized, TypeReference type) throws IOException
	{
		return mapper.readValue(serialized, type);
		
	}

    public static <T> T deSerialize(String serialized, Class<T> type) throws IOException
    {
        return mapper.readValue(serialized, type);

    }

	
	/**
	 * Jackson's checked IOException is rethrown unchecked, so callers need no try block but can
	 * still fail at runtime.
	 */
	public static String serialize(Object obj)
	{
		try {
			return mapper.writeValueAsString(obj);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
	}

}

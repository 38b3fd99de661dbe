package com.melveren.singleton;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * One shared ObjectMapper. Jackson mappers can be shared across threads once configured.
 */
public class Json
{
	private static ObjectMapper mapper =  new ObjectMapper();
	
	/**
	 * Raw TypeReference for generic targets such as lists. The caller must cast the result.
	 */
	public static Object deSerialize(String serialized, TypeReference type) throws IOException
	{
		return mapper.readValue(serialized, type);
		
	}

    public static Object deSerialize(String serialized, Class type) throws IOException
    {
        return mapper.readValue(serialized, type);

    }

	
	public static String serialize(Object obj) throws IOException
	{
		return mapper.writeValueAsString(obj);
		
	}

}

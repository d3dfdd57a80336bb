package com.game.officialad.json;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonDeserializer2 {

	@SuppressWarnings("rawtypes")
	public Object parse(final String sJson, final Class clazz) throws Exception {
		JSONObject xJson = new JSONObject(sJson);
		Object oRet = convert(xJson, clazz.getName());
		return oRet;
	}

	@SuppressWarnings("rawtypes")
	String typeName(Type t){
        return (t instanceof Class) ? ((Class) t).getName() : t.toString();
    }
	
	/**
	 * Type matching is by substring of the lowercased name, checked in this order, so the first
	 * word found wins: "java.lang.Integer" and "int" both map to Integer.
	 */
	Object convert(Object oValue, String sType) throws Exception {
		// A JSON value whose text is "null" yields null for the numeric and boolean types, but a
		// string type gets the text "null" itself.
		if(oValue == null) {
			return null;
		}
		// Only primitive and java.lang type names are matched by the words below, so an entity such
		// as "a.b.PointInfo" is not read as an int.
		String sTypeLow = (sType.contains(".") && !sType.startsWith("java.lang.")) ? "" : sType.toLowerCase();
		String val = oValue.toString();
		if (sTypeLow.contains("int")) {
			return (val.equalsIgnoreCase("null")) ? null : Integer.valueOf(val);
		}
		if (sTypeLow.contains("long")) {
			return (val.equalsIgnoreCase("null")) ? null : Long.valueOf(val);
		}
		if (sTypeLow.contains("float")) {
			return !val.equalsIgnoreCase("null") ? Float.valueOf(val) : null;
		}
		if (sTypeLow.contains("double")) {
			return (val.equalsIgnoreCase("null")) ? null : Double.valueOf(val);
		}
		if (sTypeLow.contains("string")) {
			return val;
		}
		if (sTypeLow.contains("boolean")) {
			return (val.equalsIgnoreCase("null")) ? null : Boolean.valueOf(val);
		}
		// Any other java.lang type, such as Character or Short, is rejected here rather than
		// treated as an object.
		if (sTypeLow.startsWith("java.lang.")) {
			throw new IllegalArgumentException("!!!Unsupported java type: " + sType);
		}

		// A generic argument that is itself a container, such as the List in Map<String, List<Integer>>.
		if (oValue instanceof JSONArray) {
			List<Object> oList = new ArrayList<Object>();
			fillList(oList, (JSONArray) oValue, genericArgument(sType));
			return oList;
		}
		if (sType.startsWith("java.util.")) {
			Map<Object, Object> oMap = new HashMap<Object, Object>();
			fillMap(oMap, (JSONObject) oValue, genericArgument(sType));
			return oMap;
		}

		//	至此剩下实体对象类型(属性可含泛型map／hashtable／list／vector)
		if (!(oValue instanceof JSONObject)) {
			throw new IllegalArgumentException("!!!Unsupported object type: " + sType);
		}
		JSONObject joVal = (JSONObject) oValue;

		// The target class needs a public no-argument constructor for newInstance.
		Class<?> cls = Class.forName(sType);
		Object oRet = cls.newInstance();

		for (final Method oMethod : cls.getMethods()) {
			String sName = oMethod.getName();
			if (!sName.startsWith("set")) {
				continue;
			}
			// This needs the modifiers to equal exactly PUBLIC, so setters that are also final,
			// static or synchronized are skipped.
			if (oMethod.getModifiers() != Modifier.PUBLIC) {
				continue;
			}

			Class<?> retType = oMethod.getReturnType();
			Type[] parameterTypes = oMethod.getGenericParameterTypes();
			if (!retType.equals(Void.class) && !retType.equals(void.class)) {
				continue;
			}
			if (parameterTypes.length != 1) {
				continue;
			}
			Type parameterType = parameterTypes[0];
            String sParTypName = (parameterType instanceof Class) ? ((Class) parameterType).getName()
                            : parameterType.toString();
			if (parameterType instanceof ParameterizedType) {
                ParameterizedType oPType = (ParameterizedType) parameterType;
                StringBuffer oContainer = new StringBuffer();
                oContainer.append("<");
                boolean isFirst = true;
                for (Type genericType : oPType.getActualTypeArguments()) {
                    if(!isFirst) {
                        oContainer.append(", ");
                    }
                    else {
                        isFirst = false;
                    }
                    oContainer.append(typeName(genericType));
                }
                oContainer.append(">");
                sParTypName = typeName(oPType.getRawType()) + oContainer.toString();
            }
            String sParGenericArgument = genericArgument(sParTypName);
			// This derives the JSON key from the setter name by lowering its fourth character:
			// "setPositiontype" gives "positiontype". It assumes that character is an uppercase
			// ASCII letter.
			String sCmdName = new StringBuffer().append((char)(sName.charAt(3) + ('a' - 'A'))).append(sName.substring(4)).toString();
			// Keys missing from the JSON leave the field at its constructor default.
			if (!joVal.has(sCmdName)) {
				continue;
			}
			Object oObj = joVal.get(sCmdName);
			// The raw java.util type name is matched by substring here too, so a List<Map<..>> is a
			// list and an entity such as AdListInfo no container. Map and List values are rebuilt
			// as HashMap and ArrayList, and their elements are converted by the last generic
			// argument.
			String sRawTypName = typeName((parameterType instanceof ParameterizedType) ? ((ParameterizedType) parameterType).getRawType() : parameterType);
			String sParTypNameLow = sRawTypName.startsWith("java.util.") ? sRawTypName.toLowerCase() : "";
			if (sParTypNameLow.contains("map")) {
				Map<Object, Object> oMap = new HashMap<Object, Object>();
				fillMap(oMap, joVal.getJSONObject(sCmdName), sParGenericArgument);
				oMethod.invoke(oRet, oMap);
			}
			else if (sParTypNameLow.contains("hashtable")) {
				Hashtable<Object, Object> oMap = new Hashtable<Object, Object>();
				fillMap(oMap, joVal.getJSONObject(sCmdName), sParGenericArgument);
				oMethod.invoke(oRet, oMap);
			}
			else if (sParTypNameLow.contains("list")) {
				List<Object> oList = new ArrayList<Object>();
				fillList(oList, joVal.getJSONArray(sCmdName), sParGenericArgument);
				oMethod.invoke(oRet, oList);
			}
			else if (sParTypNameLow.contains("vector")) {
				Vector<Object> oList = new Vector<Object>();
				fillList(oList, joVal.getJSONArray(sCmdName), sParGenericArgument);
				oMethod.invoke(oRet, oList);
			}
			else {
				// A null conversion skips the setter, so primitive fields keep their default
				// rather than failing on null.
				oObj = convert(oObj, sParTypName);
				if (oObj != null) {
					oMethod.invoke(oRet, oObj);
				}
			}
		}
		return oRet;
	}
	
	@SuppressWarnings("unchecked")
	void fillList(final List poList, final JSONArray oJsonArray, final String sTypeName) throws Exception {
		for(int iIndex = 0; iIndex < oJsonArray.length(); ++iIndex) {
			Object oValue = oJsonArray.get(iIndex);
			Object oRet = convert(oValue, sTypeName);
			// Nulls are kept in the list, so it has as many elements as the array.
			poList.add(oRet);
		}
	}
	
	@SuppressWarnings("unchecked")
    void fillMap(final Map poMap, final JSONObject oJsonObject, final String sTypeName) throws Exception {
		Iterator<?> iter = oJsonObject.keys();
		while(iter.hasNext()) {
			String sKey = iter.next().toString();
			Object oValue = oJsonObject.get(sKey);
			Object oRet = convert(oValue, sTypeName);
			// Map keys are always Strings, whatever key type the setter declares.
			poMap.put(sKey, oRet);
		}
	}
	
	/**
	 * This returns the last generic argument, whole: "java.util.Map<java.lang.String,
	 * java.util.List<java.lang.Integer>>" gives "java.util.List<java.lang.Integer>". With no angle
	 * brackets it returns null.
	 */
	String genericArgument(final String sType) {
		int posLeft = sType.indexOf("<");
		if(posLeft == -1) {
			return null;
		}
		posLeft += 1;
		int posRight = sType.lastIndexOf(">");
		if(posRight < posLeft) {
			return null;
		}
		String sRet = sType.substring(posLeft, posRight);
		// The last comma outside any nested angle brackets starts the last argument.
		int iDepth = 0;
		int posComma = -1;
		for (int iIndex = 0; iIndex < sRet.length(); ++iIndex) {
			char c = sRet.charAt(iIndex);
			iDepth += (c == '<') ? 1 : (c == '>') ? -1 : 0;
			if (c == ',' && iDepth == 0) {
				posComma = iIndex;
			}
		}
		sRet = sRet.substring(posComma + 1).trim();
		return sRet;
	}
}

/*
 * Holds data whose shape this code does not interpret, in one of two forms: a raw string or a
 * parsed Gson JsonElement. The constructor allows at most one form to be set, and
 * convertToJsonElement moves data from string form to element form. The nested GsonTypeAdapter
 * chooses the form from the JSON token it reads, and writes either form back out. Java
 * serialization stores the data as a single string, so a deserialized copy is always in string
 * form.
 */
package com.rentaro.definition;

import com.google.greaze.definition.internal.utils.GreazeObjects;
import com.google.greaze.definition.internal.utils.GreazePreconditions;
import com.google.greaze.definition.internal.utils.GreazeStrings;
import com.rentaro.common.debug.MyPreconditions;
import com.rentaro.repackaged.google.gson.JsonElement;
import com.rentaro.repackaged.google.gson.JsonParser;
import com.rentaro.repackaged.google.gson.TypeAdapter;
import com.rentaro.repackaged.google.gson.internal.Streams;
import com.rentaro.repackaged.google.gson.stream.JsonReader;
import com.rentaro.repackaged.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpaqueData implements Serializable {
	private static final long serialVersionUID = -8051922716546318616L;
	/**
	 * At most one of these two is non-null; when both are null the object holds no data.
	 */
	protected String dataAsString;
	protected JsonElement dataAsJsonElement;

	public OpaqueData(String dataAsString) {
		this(dataAsString, null);
	}

	public OpaqueData(JsonElement dataAsJsonElement) {
		this(null, dataAsJsonElement);
	}

	public OpaqueData(String dataAsString, JsonElement dataAsJsonElement) {
		// Throws when both forms are given; passing both as null is allowed.
		GreazePreconditions.checkArgument(dataAsString == null || dataAsJsonElement == null);
		this.dataAsString = dataAsString;
		this.dataAsJsonElement = dataAsJsonElement;
	}

	
	/**
	 * True whenever there is no element, including the empty case where the string is also null.
	 */
	public boolean isDataAsString() {
		return dataAsJsonElement == null;
	}

	public String getDataAsString() {
		return dataAsString;
	}

	public JsonElement getDataAsJsonElement() {
		return dataAsJsonElement;
	}

	/**
	 * Parses the string and then drops it, so the at-most-one-form rule still holds. It does
	 * nothing when the data is already an element or is empty. Text that is not valid JSON makes
	 * the parser throw before any field changes.
	 */
	public void convertToJsonElement() {
		if (isDataAsString() && dataAsString != null) {
			dataAsJsonElement = new JsonParser().parse(dataAsString);
			dataAsString = null;
		}
	}

	@Override
	public int hashCode() {
		// Uses whichever form is set, and 31 when the object is empty. Equal objects have the same
		// form and contents, so they hash alike.
		return (dataAsString != null) ? dataAsString.hashCode() : dataAsJsonElement != null ? dataAsJsonElement.hashCode() : 31;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Both forms are written as one string, null when neither form is set.
		out.writeObject(isDataAsString() ? dataAsString : dataAsJsonElement.toString());
	}

	/**
	 * Whatever form was written comes back in dataAsString, leaving the element null; call
	 * convertToJsonElement to get the parsed form again.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		dataAsString = (String) in.readObject();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof OpaqueData)) {
			return false;
		}
		OpaqueData other = (OpaqueData) obj;
		return GreazeStrings.equals(dataAsString, other.dataAsString) && GreazeObjects.equals(dataAsJsonElement, other.dataAsJsonElement);
	}

	@Override
	public String toString() {
		return (dataAsString != null) ? dataAsString : (dataAsJsonElement != null) ? dataAsJsonElement.toString() : "null";
	}

	public static final class GsonTypeAdapter extends TypeAdapter<OpaqueData>  {

		private final Class<? extends OpaqueData> targetType;
		
		public GsonTypeAdapter(Class<? extends OpaqueData> targetType) {
			// Only these four classes are accepted, matching the branches in read.
			MyPreconditions.checkArgument(targetType == OpaqueData.class || targetType == PlayerGameDataOpaque.class || targetType == PlayerMatchFieldsOpaque.class || targetType == GameDataOpaque.class);
			this.targetType = targetType;
		}
		
		@Override
		public final OpaqueData read(JsonReader reader) throws IOException {
			JsonElement dataAsJsonElement;
			String dataAsString;
			// A JSON object or array such as {"a":1} is kept as a parsed element, and a JSON
			// string such as "abc" is kept as its text. A JSON null gives an empty instance.
			// Numbers, booleans and any other token throw.
			switch (reader.peek()) {
				case BEGIN_ARRAY:
				case BEGIN_OBJECT:
					// We parse objects and arrays, to avoid reference.toString() spaghetti :-)
					dataAsJsonElement = Streams.parse(reader);
					dataAsString = null;
					break;
				case STRING:
					dataAsString = reader.nextString();
					dataAsJsonElement = null;
					break;
				case NULL:
					reader.nextNull();
					dataAsString = null;
					dataAsJsonElement = null;
					break;
				default:
					throw new IllegalStateException("Unexpected: " + reader);
			}
			OpaqueData ref;
			if (targetType == OpaqueData.class)
				ref = new OpaqueData(dataAsString, dataAsJsonElement);		
			else if (targetType == PlayerGameDataOpaque.class)
				ref = new PlayerGameDataOpaque(dataAsString, dataAsJsonElement);
			else if (targetType == PlayerMatchFieldsOpaque.class)
				ref = new PlayerMatchFieldsOpaque(dataAsString, dataAsJsonElement);
			else if (targetType == GameDataOpaque.class)
				ref = new GameDataOpaque(dataAsString, dataAsJsonElement);
			else
				throw new IllegalStateException(targetType.toString());
			return ref;
		}

		@Override
		public final void write(JsonWriter writer, OpaqueData ref) throws IOException {
			// A string-form value is written as a quoted JSON string, even when its text is itself
			// JSON, so it reads back in string form. An element is written as the JSON itself.
			if (ref == null)
				writer.nullValue();
			else if (ref.isDataAsString())
				writer.value(ref.getDataAsString());
			else
				Streams.write(ref.dataAsJsonElement, writer);
		}
	}
}

/*
 * LoganSquare mapper that turns Tarif to and from JSON with Jackson's streaming API. parse walks
 * the fields of one object and hands each one to parseField; serialize writes them back. Keys are
 * matched exactly, with case, against four names, and any other key is skipped.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Tarif$$JsonObjectMapper extends JsonMapper<Tarif> {
  @Override
public Tarif parse(JsonParser jsonParser) throws IOException {
    Tarif instance = new Tarif();
    // A new parser has no current token until it has been advanced once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as an array or a scalar, is skipped whole and gives null
    // instead of a Tarif.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);
      // After a scalar value this does nothing. For an unknown key holding an object or array, it
      // skips the whole nested value so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
public void parseField(Tarif instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Cate_Tarif_id".equals(fieldName)) {
      // getValueAsInt returns 0 for a value it cannot convert. A key that is absent also leaves
      // the int at its default of 0.
      instance.setCate_Tarif_id(jsonParser.getValueAsInt());
    } else if ("Definition".equals(fieldName)) {
      // Numbers come back as their text, so "Price": 12.5 is stored as "12.5". A JSON null gives
      // null.
      instance.setDefinition(jsonParser.getValueAsString(null));
    } else if ("Price".equals(fieldName)) {
      instance.setPrice(jsonParser.getValueAsString(null));
    } else if ("Tarif_id".equals(fieldName)) {
      instance.setTarif_id(jsonParser.getValueAsInt());
    }
  }

  @Override
public void serialize(Tarif object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields inside an object it opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both int ids are always written. The strings are left out when null, so a null Price
    // disappears from the output.
    jsonGenerator.writeNumberField("Cate_Tarif_id", object.getCate_Tarif_id());
    if (object.getDefinition() != null) {
      jsonGenerator.writeStringField("Definition", object.getDefinition());
    }
    if (object.getPrice() != null) {
      jsonGenerator.writeStringField("Price", object.getPrice());
    }
    jsonGenerator.writeNumberField("Tarif_id", object.getTarif_id());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

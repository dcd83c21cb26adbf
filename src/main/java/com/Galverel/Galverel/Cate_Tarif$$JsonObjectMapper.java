/*
 * Converts Cate_Tarif objects to and from JSON through LoganSquare's JsonMapper. parse walks the
 * object's fields one by one and hands each one to parseField, which sets the matching property.
 * serialize writes the properties back under the same keys.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Cate_Tarif$$JsonObjectMapper extends JsonMapper<Cate_Tarif> {
  @Override
  public Cate_Tarif parse(JsonParser jsonParser) throws IOException {
    Cate_Tarif instance = new Cate_Tarif();
    // A parser that has not been advanced yet has no current token, so step onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as an array or a literal, is skipped whole and gives null
    // instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Move from the field name onto its value before reading it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes nested objects or arrays under keys that parseField ignores; for scalar values
      // this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Cate_Tarif instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Cate_Tarif_id".equals(fieldName)) {
      // getValueAsInt gives 0 when the value cannot be read as a number, so a missing or bad id
      // reads as 0.
      instance.setCate_Tarif_id(jsonParser.getValueAsInt());
    } else if ("Total".equals(fieldName)) {
      instance.setTotal(jsonParser.getValueAsInt());
    } else if ("nom_cate".equals(fieldName)) {
      instance.setnom_cate(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Cate_Tarif object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, so a caller can place them inside an object it has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("Cate_Tarif_id", object.getCate_Tarif_id());
    jsonGenerator.writeNumberField("Total", object.getTotal());
    // The two ints are always written, but nom_cate is left out when it is null.
    if (object.getnom_cate() != null) {
      jsonGenerator.writeStringField("nom_cate", object.getnom_cate());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

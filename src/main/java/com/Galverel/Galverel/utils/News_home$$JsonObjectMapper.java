/*
 * Reads and writes News_home as a flat JSON object with four string keys, using the same streaming
 * steps as the other mapper. parse walks the object and passes each key to parseField, and
 * serialize writes each getter value that is not null.
 */
package com.Galverel.Galverel.utils;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class News_home$$JsonObjectMapper extends JsonMapper<News_home> {
  @Override
  public News_home parse(JsonParser jsonParser) throws IOException {
    News_home instance = new News_home();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null, not an empty instance, when the input is not a JSON object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array value left unread, so the loop stays on field-name
      // tokens.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(News_home instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys other than these four are ignored; a JSON null or a non-scalar value sets the field to
    // null.
    if ("id".equals(fieldName)) {
      instance.setid(jsonParser.getValueAsString(null));
    } else if ("news_date".equals(fieldName)) {
      instance.setnews_date(jsonParser.getValueAsString(null));
    } else if ("news_image".equals(fieldName)) {
      instance.setnews_image(jsonParser.getValueAsString(null));
    } else if ("news_name".equals(fieldName)) {
      instance.setnews_name(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(News_home object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getid() != null) {
      jsonGenerator.writeStringField("id", object.getid());
    }
    if (object.getnews_date() != null) {
      jsonGenerator.writeStringField("news_date", object.getnews_date());
    }
    if (object.getnews_image() != null) {
      jsonGenerator.writeStringField("news_image", object.getnews_image());
    }
    if (object.getnews_name() != null) {
      jsonGenerator.writeStringField("news_name", object.getnews_name());
    }
    // Left out only when the caller writes the enclosing braces itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

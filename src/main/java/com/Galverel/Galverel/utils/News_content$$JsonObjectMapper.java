/*
 * Converts News_content to and from JSON with Jackson's streaming parser and generator, for the
 * LoganSquare JsonMapper contract. parse walks one JSON object token by token and hands each field
 * name, with the parser on its value, to parseField, which copies recognised keys into the
 * matching setter. serialize does the reverse through the getters. Every field travels as a
 * string, and a field that is null on the object is left out of the output rather than written as
 * JSON null.
 */
package com.Galverel.Galverel.utils;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class News_content$$JsonObjectMapper extends JsonMapper<News_content> {
  @Override
  public News_content parse(JsonParser jsonParser) throws IOException {
    News_content instance = new News_content();
    // A fresh parser has no current token yet, so it is advanced once; a parser a caller has
    // already placed on the object is used as is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as an array or a bare string, is skipped whole and yields null
    // rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name and then moves to its value. skipChildren afterwards steps
    // over a nested object or array that parseField did not read, so the next nextToken lands on
    // the following field name or the closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(News_content instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys fall through every branch and are ignored. getValueAsString(null) returns
    // numbers and booleans as their text, so an id of 7 is stored as "7", while JSON null or a
    // nested object leaves the field null.
    if ("category_id".equals(fieldName)) {
      instance.setcategory_id(jsonParser.getValueAsString(null));
    } else if ("display_on_maps_alone".equals(fieldName)) {
      instance.setdisplay_on_maps_alone(jsonParser.getValueAsString(null));
    } else if ("header_image".equals(fieldName)) {
      instance.setheader_image(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      instance.setid(jsonParser.getValueAsString(null));
    } else if ("news_date".equals(fieldName)) {
      instance.setnews_date(jsonParser.getValueAsString(null));
    } else if ("news_description".equals(fieldName)) {
      instance.setnews_description(jsonParser.getValueAsString(null));
    } else if ("news_title".equals(fieldName)) {
      instance.setnews_title(jsonParser.getValueAsString(null));
    } else if ("news_typeLocateScreen".equals(fieldName)) {
      instance.setnews_typeLocateScreen(jsonParser.getValueAsString(null));
    } else if ("news_typeScreen".equals(fieldName)) {
      instance.setnews_typeScreen(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(News_content object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getcategory_id() != null) {
      jsonGenerator.writeStringField("category_id", object.getcategory_id());
    }
    if (object.getdisplay_on_maps_alone() != null) {
      jsonGenerator.writeStringField("display_on_maps_alone", object.getdisplay_on_maps_alone());
    }
    if (object.getheader_image() != null) {
      jsonGenerator.writeStringField("header_image", object.getheader_image());
    }
    if (object.getid() != null) {
      jsonGenerator.writeStringField("id", object.getid());
    }
    if (object.getnews_date() != null) {
      jsonGenerator.writeStringField("news_date", object.getnews_date());
    }
    if (object.getnews_description() != null) {
      jsonGenerator.writeStringField("news_description", object.getnews_description());
    }
    if (object.getnews_title() != null) {
      jsonGenerator.writeStringField("news_title", object.getnews_title());
    }
    if (object.getnews_typeLocateScreen() != null) {
      jsonGenerator.writeStringField("news_typeLocateScreen", object.getnews_typeLocateScreen());
    }
    if (object.getnews_typeScreen() != null) {
      jsonGenerator.writeStringField("news_typeScreen", object.getnews_typeScreen());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

/*
 * Converts News_cate objects to and from JSON with Jackson's streaming parser and generator,
 * acting as the LoganSquare mapper for that class. parse walks one JSON object key by key and
 * hands each value to parseField, which maps known keys onto the setters. serialize writes the
 * getters back under the same key names. Keys are matched case-sensitively, and unknown keys are
 * ignored.
 */
package com.Galverel.Galverel.utils;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class News_cate$$JsonObjectMapper extends JsonMapper<News_cate> {
  @Override
  public News_cate parse(JsonParser jsonParser) throws IOException {
    News_cate instance = new News_cate();
    // A fresh parser has no current token yet, so it advances to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After the value is read, skipChildren consumes a nested object or array that parseField
      // did not read, such as an unknown key holding an array, so the loop resumes at the next
      // key. For scalar values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * String keys get null when the value is JSON null. Book_id and Library_id use getValueAsInt,
   * which gives 0 for null or non-numeric values, so 0 can also mean absent.
   */
  @Override
  public void parseField(News_cate instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Auteur".equals(fieldName)) {
      instance.setAuteur(jsonParser.getValueAsString(null));
    } else if ("Book_id".equals(fieldName)) {
      instance.setBook_id(jsonParser.getValueAsInt());
    } else if ("Book_name".equals(fieldName)) {
      instance.setBook_name(jsonParser.getValueAsString(null));
    } else if ("Categorie".equals(fieldName)) {
      instance.setCategorie(jsonParser.getValueAsString(null));
    } else if ("Couverture".equals(fieldName)) {
      instance.setCouverture(jsonParser.getValueAsString(null));
    } else if ("Date".equals(fieldName)) {
      instance.setDate(jsonParser.getValueAsString(null));
    } else if ("Difficulte".equals(fieldName)) {
      instance.setDifficulte(jsonParser.getValueAsString(null));
    } else if ("Langue".equals(fieldName)) {
      instance.setLangue(jsonParser.getValueAsString(null));
    } else if ("Library_id".equals(fieldName)) {
      instance.setLibrary_id(jsonParser.getValueAsInt());
    } else if ("Partenaire".equals(fieldName)) {
      instance.setPartenaire(jsonParser.getValueAsString(null));
    } else if ("Price".equals(fieldName)) {
      // Price stays null for a JSON null instead of becoming 0; a number such as 9.5 is read as a
      // double and boxed as the Float 9.5.
      instance.setPrice(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? new Float(jsonParser.getValueAsDouble()) : null);
    } else if ("Resume".equals(fieldName)) {
      instance.setResume(jsonParser.getValueAsString(null));
    } else if ("inApp_id".equals(fieldName)) {
      instance.setinApp_id(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(News_cate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, a caller can write these fields into an object it has already
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAuteur() != null) {
      jsonGenerator.writeStringField("Auteur", object.getAuteur());
    }
    // The two int ids are written even when 0, while null strings and a null Price are left out,
    // so parsing the output restores those nulls.
    jsonGenerator.writeNumberField("Book_id", object.getBook_id());
    if (object.getBook_name() != null) {
      jsonGenerator.writeStringField("Book_name", object.getBook_name());
    }
    if (object.getCategorie() != null) {
      jsonGenerator.writeStringField("Categorie", object.getCategorie());
    }
    if (object.getCouverture() != null) {
      jsonGenerator.writeStringField("Couverture", object.getCouverture());
    }
    if (object.getDate() != null) {
      jsonGenerator.writeStringField("Date", object.getDate());
    }
    if (object.getDifficulte() != null) {
      jsonGenerator.writeStringField("Difficulte", object.getDifficulte());
    }
    if (object.getLangue() != null) {
      jsonGenerator.writeStringField("Langue", object.getLangue());
    }
    jsonGenerator.writeNumberField("Library_id", object.getLibrary_id());
    if (object.getPartenaire() != null) {
      jsonGenerator.writeStringField("Partenaire", object.getPartenaire());
    }
    if (object.getPrice() != null) {
      jsonGenerator.writeNumberField("Price", object.getPrice().floatValue());
    }
    if (object.getResume() != null) {
      jsonGenerator.writeStringField("Resume", object.getResume());
    }
    if (object.getinApp_id() != null) {
      jsonGenerator.writeStringField("inApp_id", object.getinApp_id());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

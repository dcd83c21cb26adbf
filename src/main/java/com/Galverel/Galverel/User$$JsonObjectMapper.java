/*
 * Reads and writes a User as a JSON object, using Jackson's streaming parser and generator under
 * LoganSquare. parse starts on the object's opening brace and hands each key and its value to
 * parseField. It then skips what the value held, so unknown keys and nested values are passed
 * over. serialize writes the string fields only when they are non-null, while Sex and User_id are
 * always written.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class User$$JsonObjectMapper extends JsonMapper<User> {
  @Override
  public User parse(JsonParser jsonParser) throws IOException {
    User instance = new User();
    // A parser not yet advanced has no current token; one step puts it on the first.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but '{', such as an array, is skipped whole and gives null, leaving the parser past
    // it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Here nextToken lands on a key, and the next call moves to its value. skipChildren then steps
    // over any object or array the value opened, so the loop reaches the next key; on a plain
    // value it does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(User instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match exactly, case included; a key with no branch is ignored. getValueAsString(null)
    // gives null for a JSON null.
    if ("Adresse".equals(fieldName)) {
      instance.setAdresse(jsonParser.getValueAsString(null));
    } else if ("CP".equals(fieldName)) {
      instance.setCP(jsonParser.getValueAsString(null));
    } else if ("Mail".equals(fieldName)) {
      instance.setMail(jsonParser.getValueAsString(null));
    } else if ("Nom".equals(fieldName)) {
      instance.setNom(jsonParser.getValueAsString(null));
    } else if ("Pass".equals(fieldName)) {
      instance.setPass(jsonParser.getValueAsString(null));
    } else if ("Phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString(null));
    } else if ("Prenom".equals(fieldName)) {
      instance.setPrenom(jsonParser.getValueAsString(null));
    } else if ("Sex".equals(fieldName)) {
      // getValueAsInt gives 0 when the value can't be read as an int, for instance a null.
      instance.setSex(jsonParser.getValueAsInt());
    } else if ("User_id".equals(fieldName)) {
      instance.setUser_id(jsonParser.getValueAsInt());
    } else if ("Ville".equals(fieldName)) {
      instance.setVille(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(User object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the fields go into an object the caller has already opened and will close.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdresse() != null) {
      jsonGenerator.writeStringField("Adresse", object.getAdresse());
    }
    if (object.getCP() != null) {
      jsonGenerator.writeStringField("CP", object.getCP());
    }
    if (object.getMail() != null) {
      jsonGenerator.writeStringField("Mail", object.getMail());
    }
    if (object.getNom() != null) {
      jsonGenerator.writeStringField("Nom", object.getNom());
    }
    if (object.getPass() != null) {
      jsonGenerator.writeStringField("Pass", object.getPass());
    }
    if (object.getPhone() != null) {
      jsonGenerator.writeStringField("Phone", object.getPhone());
    }
    if (object.getPrenom() != null) {
      jsonGenerator.writeStringField("Prenom", object.getPrenom());
    }
    // Written even when unset, so a new User goes out with Sex 0 and User_id 0.
    jsonGenerator.writeNumberField("Sex", object.getSex());
    jsonGenerator.writeNumberField("User_id", object.getUser_id());
    if (object.getVille() != null) {
      jsonGenerator.writeStringField("Ville", object.getVille());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

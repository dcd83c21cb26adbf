/*
 * Converts Intervention objects to and from JSON for the LoganSquare library, on top of a Jackson
 * streaming parser and generator. parse walks one JSON object key by key and hands each value to
 * parseField, which copies it into the matching setter; serialize reads the getters back out under
 * the same keys. Keys are matched case-sensitively, so both directions agree on the same fifteen
 * names, and the watched flag appears in neither.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Intervention$$JsonObjectMapper extends JsonMapper<Intervention> {
  @Override
  public Intervention parse(JsonParser jsonParser) throws IOException {
    Intervention instance = new Intervention();
    // A fresh parser has no current token yet, so it is advanced once; when called mid-stream the
    // parser already sits on the object start.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a bare value or an array, is skipped whole and yields
    // null rather than an empty Intervention.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value so parseField reads the value, not the name.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left a nested object or array unread, for an unknown key or a mismatched
      // type, this skips past it so the loop resumes at the next key; for scalar values it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Intervention instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys fall through every branch and are ignored. String fields get null when the
    // value cannot be read as a string, such as JSON null; int fields use getValueAsInt, which
    // yields 0 when the value cannot be converted, so "Sex": "abc" sets Sex to 0 while "Sex": "12"
    // sets 12.
    if ("Adresse".equals(fieldName)) {
      instance.setAdresse(jsonParser.getValueAsString(null));
    } else if ("CP".equals(fieldName)) {
      instance.setCP(jsonParser.getValueAsString(null));
    } else if ("Date_Creation".equals(fieldName)) {
      instance.setDate_Creation(jsonParser.getValueAsString(null));
    } else if ("Intervention_id".equals(fieldName)) {
      instance.setIntervention_id(jsonParser.getValueAsInt());
    } else if ("Mail".equals(fieldName)) {
      instance.setMail(jsonParser.getValueAsString(null));
    } else if ("Nom".equals(fieldName)) {
      instance.setNom(jsonParser.getValueAsString(null));
    } else if ("Nom_Contact".equals(fieldName)) {
      instance.setNom_Contact(jsonParser.getValueAsString(null));
    } else if ("Prenom".equals(fieldName)) {
      instance.setPrenom(jsonParser.getValueAsString(null));
    } else if ("Sex".equals(fieldName)) {
      instance.setSex(jsonParser.getValueAsInt());
    } else if ("Tel_Contact".equals(fieldName)) {
      instance.setTel_Contact(jsonParser.getValueAsString(null));
    } else if ("Telephone".equals(fieldName)) {
      instance.setTelephone(jsonParser.getValueAsString(null));
    } else if ("User_id".equals(fieldName)) {
      instance.setUser_id(jsonParser.getValueAsInt());
    } else if ("Ville".equals(fieldName)) {
      instance.setVille(jsonParser.getValueAsString(null));
    } else if ("text_demande".equals(fieldName)) {
      instance.settext_demande(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.settype(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(Intervention object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields inside an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out entirely rather than written as JSON null, so parsing the output
    // leaves them null again.
    if (object.getAdresse() != null) {
      jsonGenerator.writeStringField("Adresse", object.getAdresse());
    }
    if (object.getCP() != null) {
      jsonGenerator.writeStringField("CP", object.getCP());
    }
    if (object.getDate_Creation() != null) {
      jsonGenerator.writeStringField("Date_Creation", object.getDate_Creation());
    }
    // Int fields have no null state and are always written, so an unset id goes out as 0.
    jsonGenerator.writeNumberField("Intervention_id", object.getIntervention_id());
    if (object.getMail() != null) {
      jsonGenerator.writeStringField("Mail", object.getMail());
    }
    if (object.getNom() != null) {
      jsonGenerator.writeStringField("Nom", object.getNom());
    }
    if (object.getNom_Contact() != null) {
      jsonGenerator.writeStringField("Nom_Contact", object.getNom_Contact());
    }
    if (object.getPrenom() != null) {
      jsonGenerator.writeStringField("Prenom", object.getPrenom());
    }
    jsonGenerator.writeNumberField("Sex", object.getSex());
    if (object.getTel_Contact() != null) {
      jsonGenerator.writeStringField("Tel_Contact", object.getTel_Contact());
    }
    if (object.getTelephone() != null) {
      jsonGenerator.writeStringField("Telephone", object.getTelephone());
    }
    jsonGenerator.writeNumberField("User_id", object.getUser_id());
    if (object.getVille() != null) {
      jsonGenerator.writeStringField("Ville", object.getVille());
    }
    if (object.gettext_demande() != null) {
      jsonGenerator.writeStringField("text_demande", object.gettext_demande());
    }
    jsonGenerator.writeNumberField("type", object.gettype());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}

/*
 * Plain holder with one getter and one setter per field. The capitalised field names are the JSON
 * key spellings, so renaming a field changes what Gson reads and writes under UserData. The keys
 * User$$JsonObjectMapper uses are separate literals, which would need the same change.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The signed-in user as the web service returns it. The field names are the JSON keys, for
 * LoganSquare (User$$JsonObjectMapper) and for Gson, which keeps it under "UserData".
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class User {

    /**
     * An int, so a user read without this key holds 0, as does Sex.
     */
    private int User_id;
    private int Sex;
    private String Nom;
    private String Prenom;
    private String Mail;
    private String Pass;
    private String Phone;
    private String Adresse;
    private String CP;
    private String Ville;

    /**
     * User$$JsonObjectMapper builds instances through this constructor; every field starts null or
     * 0.
     */
    public User() {
    }

    public int getUser_id() { return User_id; }
    public void setUser_id(int User_id) { this.User_id = User_id; }
    public int getSex() { return Sex; }
    public void setSex(int Sex) { this.Sex = Sex; }
    public String getNom() { return Nom; }
    public void setNom(String Nom) { this.Nom = Nom; }
    public String getPrenom() { return Prenom; }
    public void setPrenom(String Prenom) { this.Prenom = Prenom; }
    public String getMail() { return Mail; }
    public void setMail(String Mail) { this.Mail = Mail; }
    public String getPass() { return Pass; }
    public void setPass(String Pass) { this.Pass = Pass; }
    public String getPhone() { return Phone; }
    public void setPhone(String Phone) { this.Phone = Phone; }
    public String getAdresse() { return Adresse; }
    public void setAdresse(String Adresse) { this.Adresse = Adresse; }
    public String getCP() { return CP; }
    public void setCP(String CP) { this.CP = CP; }
    public String getVille() { return Ville; }
    public void setVille(String Ville) { this.Ville = Ville; }
}

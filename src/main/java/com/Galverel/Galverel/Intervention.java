/*
 * Holds one intervention request as sent by the server: identifiers, the request text, personal
 * and contact details, address, creation date, a type code and a mail, plus a local watched flag.
 * The mapper reads and writes it only through the public accessors, using their exact spellings
 * such as gettext_demande and settype, so renaming an accessor must be matched in the mapper.
 * Dates, postcodes and phone numbers are kept as plain strings exactly as received.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * With every field private, this policy leaves the accessor pairs as the way properties are
 * detected.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Intervention {
    private int Intervention_id;
    private int User_id;
    private String text_demande;
    private String Nom;
    private String Prenom;
    private String Telephone;
    private int Sex;
    private String Adresse;
    private String CP;
    private String Ville;
    private String Nom_Contact;
    private String Tel_Contact;
    private String Date_Creation;
    private int type;
    private String Mail;
    /**
     * Excluded from JSON in both directions; it has no accessor in this class and starts false on
     * every new or parsed instance.
     */
    @JsonIgnore
    private boolean watched;
    /**
     * Needed by the mapper, which builds an empty instance and fills it through setters; any key
     * absent from the JSON leaves its int at 0 and its string at null.
     */
    public Intervention() {
    }
    /**
     * Parameter order differs from field order: Mail comes sixth, right after Prenom and before
     * Telephone, so positional callers must follow this list, not the field list.
     */
    public Intervention(int Intervention_id,int User_id, String text_demande, String Nom, String Prenom,String Mail, String Telephone, int Sex, String Adresse, String CP, String Ville,String Nom_Contact,String Tel_Contact,String Date_Creation, int type)
    {
        this.Intervention_id = Intervention_id;
        this.User_id = User_id;
        this.text_demande = text_demande;
        this.Nom = Nom;
        this.Prenom = Prenom;
        this.Telephone = Telephone;
        this.Sex = Sex;
        this.Adresse = Adresse;
        this.CP = CP;
        this.Ville = Ville;
        this.Nom_Contact = Nom_Contact;
        this.Tel_Contact = Tel_Contact;
        this.Date_Creation = Date_Creation;
        this.type = type;
        this.Mail = Mail;
    }
    public int getIntervention_id() {
        return Intervention_id;
    }
    public void setIntervention_id(int Intervention_id) {
        this.Intervention_id = Intervention_id;
    }
    public String gettext_demande() {
        return text_demande;
    }
    public void settext_demande(String text_demande) {
        this.text_demande = text_demande;
    }
    public int getUser_id() { return User_id; }
    public void setUser_id(int User_id) { this.User_id = User_id; }
    public String getNom() { return Nom; }
    public void setNom(String Nom) { this.Nom = Nom; }
    public String getPrenom() {return Prenom;}
    public void setPrenom(String Prenom) { this.Prenom = Prenom;}
    public String getTelephone() {return Telephone;}
    public void setTelephone(String Telephone) { this.Telephone = Telephone;}
    public int getSex() {return Sex;}
    public void setSex(int Sex) { this.Sex = Sex;}
    public String getAdresse() {return Adresse;}
    public void setAdresse(String Adresse) { this.Adresse = Adresse;}
    public String getCP() {return CP;}
    public void setCP(String CP) { this.CP = CP;}
    public String getVille() {return Ville;}
    public void setVille(String Ville) { this.Ville = Ville;}
    public String getNom_Contact() {return Nom_Contact;}
    public void setNom_Contact(String Nom_Contact) { this.Nom_Contact = Nom_Contact;}
    public String getTel_Contact() {return Tel_Contact;}
    public void setTel_Contact(String Tel_Contact) { this.Tel_Contact = Tel_Contact;}
    public String getDate_Creation() {return Date_Creation;}
    public void setDate_Creation(String Date_Creation) { this.Date_Creation = Date_Creation;}
    public int gettype() {
        return type;
    }
    public void settype(int type) {
        this.type = type;
    }
    public String getMail() {
        return Mail;
    }
    public void setMail(String Mail) {
        this.Mail = Mail;
    }
}

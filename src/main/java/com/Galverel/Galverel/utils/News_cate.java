/*
 * Holds one book entry: its ids, name, cover, price, date, language, category, difficulty, author,
 * partner, summary and in-app id. News_cate$$JsonObjectMapper fills it through the setters and
 * reads it back through the getters. The annotation sets LoganSquare to detect non-private fields
 * and accessors, so these private fields are reached through their get and set methods. The field
 * names match the JSON keys the mapper uses.
 */
package com.Galverel.Galverel.utils;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class News_cate {

        private int Book_id ;

        private int Library_id;

        private String Book_name;

        private String Couverture ;

        /**
         * Boxed so that a missing or JSON-null price stays null, distinct from a price of 0; the
         * ids are plain ints and default to 0.
         */
        private   Float Price;

        /**
         * Kept as the raw string from the JSON; nothing here parses it.
         */
        private  String Date;

        private String Langue  ;

        private String Categorie  ;

        private String Difficulte  ;

        private String Auteur  ;

        private String Partenaire  ;

        private String Resume  ;

        private String inApp_id;


        /**
         * No-arg constructor used by the mapper, which creates an empty instance and then fills it
         * field by field.
         */
        public News_cate() {
        }

        /**
         * Arguments run book id, library id, then the strings, with price fifth; the last
         * argument, ikCloub_id, is stored as inApp_id.
         */
        public News_cate(int book_id, int library_id, String book_name, String couverture, Float price, String date, String langue, String categorie, String difficulte, String auteur, String partenaire, String resume, String ikCloub_id) {
                Book_id = book_id;
                Book_name = book_name;
                Couverture = couverture;
                Price = price;
                Date = date;
                Langue = langue;
                Categorie = categorie;
                Difficulte = difficulte;
                Auteur = auteur;
                Partenaire = partenaire;
                Resume = resume;
                Library_id=library_id;
                inApp_id = ikCloub_id;
        }

        public int getBook_id() {
                return Book_id;
        }

        public void setBook_id(int book_id) {
                Book_id = book_id;
        }

        public int getLibrary_id() {
                return Library_id;
        }

        public void setLibrary_id(int library_id) {
                Library_id = library_id;
        }

        public String getBook_name() {
                return Book_name;
        }

        public void setBook_name(String book_name) {
                Book_name = book_name;
        }

        public String getCouverture() {
                return Couverture;
        }

        public void setCouverture(String couverture) {
                Couverture = couverture;
        }

        public Float getPrice() {
                return Price;
        }

        public void setPrice(Float price) {
                Price = price;
        }

        public String getDate() {
                return Date;
        }

        public void setDate(String date) {
                Date = date;
        }

        public String getLangue() {
                return Langue;
        }

        public void setLangue(String langue) {
                Langue = langue;
        }

        public String getCategorie() {
                return Categorie;
        }

        public void setCategorie(String categorie) {
                Categorie = categorie;
        }

        public String getDifficulte() {
                return Difficulte;
        }

        public void setDifficulte(String difficulte) {
                Difficulte = difficulte;
        }

        public String getAuteur() {
                return Auteur;
        }

        public void setAuteur(String auteur) {
                Auteur = auteur;
        }

        public String getPartenaire() { return Partenaire; }

        public void setPartenaire(String partenaire) { Partenaire = partenaire; }

        public String getResume() {
                return Resume;
        }

        public void setResume(String resume) {
                Resume = resume;
        }

        @JsonIgnore
        private boolean watched;

        public String getinApp_id() {
                return inApp_id;
        }

        /**
         * The mapper calls this for the JSON key inApp_id; the parameter is named ikCloub_id, but
         * the value lands in inApp_id.
         */
        public void setinApp_id(String ikCloub_id) {
                this.inApp_id = ikCloub_id;
        }
}

/*
 * Holds one movie's fields, all as strings, so rating and year are never parsed here. Only the
 * name can be read back; every other field is set-only in this class. A new Movie has every field
 * null.
 */
package com.cinema.common;

public class Movie {

    private String id, name, rating, content, thumbnail, description, detail, year;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setYear(String year) {
        this.year = year;
    }
}

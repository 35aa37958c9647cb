package com.info.balvinaymandir.AppUtil;

import android.util.Patterns;

public class Validations {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A person's name: letters and spaces only, e.g. "Anil Kumar".
     */
    public static boolean isValidName(String name) {
        return name.matches("[\\p{L} ]+");
    }
}

package com.jallebex.twirrylibrary.ini;

public final class Constants {
    private static final String STORAGE = "JALLEBEX_API";
    /**
     * Separator strings. SETTING resolves to JALLEBEX_API_SETTINGS, the same name Settings opens.
     */
    public static final String SPLIT_OBJECT = "=>";
    public static final String SPLIT_RESOURCE = "=|";
    public abstract static class Settings{
        public static final String SETTING = STORAGE + "_SETTINGS";
    }
}

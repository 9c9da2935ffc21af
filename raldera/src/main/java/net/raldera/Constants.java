/*
 * Holds the mod's identifier, its display name and a logger named after that display name.
 */
package net.raldera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "raldera";
    public static final String MOD_NAME = "Don't break my torches";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}

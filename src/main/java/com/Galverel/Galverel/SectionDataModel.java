package com.Galverel.Galverel;

/**
 * A titled section of the home cards. RootController only declares a list of these; nothing fills
 * it yet.
 */
public class SectionDataModel {
}

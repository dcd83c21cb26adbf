/*
 * Stand-in for the MagicalCamera library (com.frosquivel.magicalcamera), which no registry serves.
 * The app only declares fields of this type and takes its photos through the camera app itself.
 */
package com.frosquivel.magicalcamera;

public class MagicalCamera {
}

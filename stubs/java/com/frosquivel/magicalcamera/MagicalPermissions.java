/*
 * Stand-in for MagicalCamera's permission helper (com.frosquivel.magicalcamera), which no registry
 * serves. The app only declares a field of this type.
 */
package com.frosquivel.magicalcamera;

public class MagicalPermissions {
}

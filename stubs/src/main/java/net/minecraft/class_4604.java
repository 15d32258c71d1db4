// Stand-in for the game's frustum; holds only what this mod calls.
package net.minecraft;

/** The camera's view volume; everything counts as inside. */
public class class_4604 {
}

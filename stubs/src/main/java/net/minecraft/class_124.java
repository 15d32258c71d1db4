// Stand-in for the game's formatting (colours and styles); holds only what this mod calls.
package net.minecraft;

/** The formattings the mod names; text only records which were applied. */
public enum class_124 {
    field_1054, field_1060, field_1061, field_1063, field_1064, field_1065, field_1067,
    field_1074, field_1075, field_1076, field_1077, field_1078, field_1080
}

package com.sellara;

import java.util.ArrayList;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The Megalovania riff played on note-block sounds: short phrases and stabs for ring throws, and
 * a full encore of the riff over four transposed bars.
 *
 * <p>All timing runs on this class's own tick counter. While a song is playing, new notes are
 * quantised to the song's step clock.
 */
public final class Megalovania {

    /** Ticks per riff step. */
    public static final double STEP_TICKS = 2.5;

    /** Steps per bar. */
    public static final int BAR = 16;

    // Riff notes, in note-block semitones (12 plays at pitch 1.0).
    private static final int D4 = 8;
    private static final int D5 = 20;
    private static final int A4 = 15;
    private static final int GS4 = 14;
    private static final int G4 = 13;
    private static final int F4 = 11;
    private static final int REST = -1;

    /** The riff, one step per entry. */
    private static final int[] RIFF = {
            D4, D4, D5, REST,
            A4, REST, GS4, REST,
            G4, REST, F4, D4,
            F4, G4, REST, REST,
    };

    /** Transposition of each bar of the encore, in order. */
    private static final int[] INTRO_STEPS = {0, -2, -3, -4};

    /** Voices: lead, bass and stab. */
    private static final String LEAD = "minecraft:block.note_block.bit";
    private static final String BASS = "minecraft:block.note_block.bass";
    private static final String STAB = "minecraft:block.note_block.pling";

    /** Tick of the current song's first step, -1 when idle. */
    private static long songStart = -1L;
    /** Number of steps in the current song. */
    private static int songSteps = 0;

    private static long ticks = 0L;

    private Megalovania() {}

    public static void tick() {
        ticks++;
        // Release the song once it has had time to finish, plus some slack.
        if (songStart >= 0 && ticks - songStart > songSteps * STEP_TICKS + 40) songStart = -1L;
    }

    /** Wipe song state. */
    public static void reset() {
        songStart = -1L;
        songSteps = 0;
        // This also zeroes the tick counter, so every song and phrase offset starts from scratch
        // afterwards.
        ticks = 0L;
    }

    public static boolean isPlaying() {
        return songStart >= 0;
    }

    /** Ticks until the running song's next step boundary, at most 3 (0 when idle). */
    public static int untilNextBeat() {
        if (songStart < 0) return 0;
        double rel = ticks - songStart;
        // Round up to the next multiple of 2.5 ticks. For example, rel = 6 gives next = 7.5 and a
        // wait of 2 after rounding, and rel = 5 is already on a boundary, so the wait is 0.
        double next = Math.ceil(rel / STEP_TICKS) * STEP_TICKS;
        int wait = (int) Math.round(next - rel);
        return Math.max(0, Math.min(3, wait));
    }

    // ==================== lead riff ====================

    /** Play {@code length} steps of the tiled riff from index {@code from}, transposed. */
    public static void phrase(MinecraftServer server, class_3222 origin, int from, int length,
                              int transpose, boolean global) {
        for (int i = 0; i < length; i++) {
            // floorMod tiles the riff both ways, so a negative from or a run longer than 16 steps
            // wraps around instead of going out of bounds.
            int note = RIFF[Math.floorMod(from + i, RIFF.length)];
            if (note == REST) continue;
            schedule(server, origin, note + transpose, beatOffset(i), global, false);
        }
    }

    /**
     * Ticks until the {@code i}-th step from now. While a song is playing, steps are aligned to
     * the song's step clock.
     */
    private static int beatOffset(int i) {
        // With no song running, steps are measured from now. Step i sits at i * 2.5 ticks, so the
        // first four land at 0, 3 (2.5 rounded up), 5 and 8.
        if (songStart < 0) return (int) Math.round(i * STEP_TICKS);
        double rel = ticks - songStart;
        int k = (int) Math.ceil(rel / STEP_TICKS);
        // Step k is the first boundary at or after now, so step i lands i steps later. Rounding
        // can put the first step a tick early, and the clamp keeps the delay from going below
        // zero.
        return Math.max(0, (int) Math.round((k + i) * STEP_TICKS - rel));
    }

    /** One stab at the next beat. */
    public static void stab(MinecraftServer server, class_3222 origin, int note, boolean global) {
        schedule(server, origin, note, untilNextBeat(), global, true);
    }

    // ==================== encore ====================

    /**
     * Fire the encore: the riff once per entry of {@link #INTRO_STEPS}, lead + bass layered.
     * Returns false if a song is already playing or there is not enough scheduling headroom.
     */
    public static boolean playFull(MinecraftServer server, class_3222 origin) {
        if (isPlaying()) return false;
        int steps = INTRO_STEPS.length * BAR;
        // Each scheduled note or bass hit needs headroom. The check budgets for every step plus
        // one bass per bar (64 + 4), which is at least as many as get scheduled, since rests are
        // skipped.
        if (Vfx.headroom() < steps + INTRO_STEPS.length) return false;

        // The song clock starts here, before any note is scheduled. From this point, phrases and
        // stabs fired by other callers line up to this clock.
        songStart = ticks;
        songSteps = steps;

        for (int section = 0; section < INTRO_STEPS.length; section++) {
            int transpose = INTRO_STEPS[section];
            for (int i = 0; i < BAR; i++) {
                int note = RIFF[i];
                if (note == REST) continue;
                int step = section * BAR + i;
                int delay = (int) Math.round(step * STEP_TICKS);
                schedule(server, origin, note + transpose, delay, true, false);
                // Bass doubles the first step of each bar.
                if (i == 0) scheduleBass(server, origin, note + transpose, delay);
            }
        }

        server.method_3760().method_43514(
                class_2561.method_43469("sellara.sound.encore_song", new Object[]{origin.method_5476()})
                        .method_27695(new class_124[]{class_124.field_1075, class_124.field_1067}),
                false);
        return true;
    }

    // ==================== playback ====================

    private static void schedule(MinecraftServer server, class_3222 origin, int note, int delay,
                                 boolean global, boolean stab) {
        String voice = stab ? STAB : LEAD;
        // Notes are folded into the note-block range before the pitch is computed. The particle
        // colour then follows the folded note and not the one that was requested.
        int clamped = inRange(note);
        float pitch = pitch(clamped);
        Vfx.after(delay, () -> sound(server, origin, voice, pitch, global, clamped));
    }

    private static void scheduleBass(MinecraftServer server, class_3222 origin, int note, int delay) {
        int clamped = inRange(note);
        float pitch = pitch(clamped);
        Vfx.after(delay, () -> sound(server, origin, BASS, pitch, true, clamped));
    }

    private static void sound(MinecraftServer server, class_3222 origin, String voice,
                              float pitch, boolean global, int semitone) {
        // Playback goes to every online player when global is set, to the origin alone otherwise,
        // and to nobody when origin is null and global is unset.
        ArrayList<class_3222> players = new ArrayList<>();
        if (global) {
            players.addAll(server.method_3760().method_14571());
        } else if (origin != null) {
            players.add(origin);
        }
        for (class_3222 p : players) Vfx.playFor(p, voice, 0.9f, pitch);
        // Note particle above the origin's head, coloured by register.
        if (origin != null && origin.method_5805()) {
            class_3218 world = origin.method_51469();
            Vfx.note(world, origin.method_23317(), origin.method_23318() + 2.1, origin.method_23321(),
                    semitone >= 16 ? 0.75 : 0.583);
        }
    }

    /** Note-block pitch for a semitone offset: {@code 2^((n-12)/12)}. */
    private static float pitch(int semitone) {
        // Semitone 12 gives pitch 1.0, 0 gives 0.5 and 24 gives 2.0.
        return (float) Math.pow(2.0, (semitone - 12) / 12.0);
    }

    /** Fold a semitone offset into 0..24 by whole octaves. */
    private static int inRange(int semitone) {
        int n = semitone;
        while (n < 0) n += 12;
        while (n > 24) n -= 12;
        return n;
    }

    // ==================== element → note ====================

    /** Map a ring type to a riff semitone. */
    public static int noteFor(RingItem.RingType type) {
        int[] scale = {8, 10, 11, 13, 15, 16, 18};
        if (type == null) return scale[0];
        // Ring types cycle through the seven-note scale by ordinal. A null type gets the first
        // note, 8.
        return scale[Math.floorMod(type.ordinal(), scale.length)];
    }

}

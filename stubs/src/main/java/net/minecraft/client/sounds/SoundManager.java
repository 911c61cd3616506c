// Stand-in for Minecraft's SoundManager.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Plays sounds: none here. */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {
    }
}

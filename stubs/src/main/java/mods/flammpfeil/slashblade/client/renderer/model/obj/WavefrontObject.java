// Stand-in for SlashBlade (1.20.1), written from the mod's calls.
// A model read from a Wavefront .obj file: its location, how many vertices and faces it has, and
// whether it is SlashBlade's own default model.
package mods.flammpfeil.slashblade.client.renderer.model.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public record WavefrontObject(ResourceLocation location, int vertices, int faces, boolean isDefault) {

    public static WavefrontObject read(ResourceLocation location, InputStream in, boolean isDefault) throws IOException {
        int v = 0, f = 0;
        BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = lines.readLine()) != null; ) {
            if (line.startsWith("v ")) v++;
            else if (line.startsWith("f ")) f++;
        }
        return new WavefrontObject(location, v, f, isDefault);
    }
}

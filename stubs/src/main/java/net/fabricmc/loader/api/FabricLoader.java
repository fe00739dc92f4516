// Stand-in for Fabric Loader's FabricLoader (not the real class): only what this mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return standin.Loader.INSTANCE;
    }

    // <standin.dir>/config, created on first use
    Path getConfigDir();

    Optional<ModContainer> getModContainer(String id);
}

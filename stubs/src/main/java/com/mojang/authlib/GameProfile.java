// Stand-in for authlib's GameProfile (not the real class): only what this mod calls.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}

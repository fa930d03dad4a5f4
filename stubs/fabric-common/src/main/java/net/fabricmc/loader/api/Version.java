// Stand-in for the Fabric loader API.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}

/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.melnovio.moto.racingengine.terrainmap;

public class TerrainMapParser {
}

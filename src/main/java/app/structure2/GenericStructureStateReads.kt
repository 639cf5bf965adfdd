package app.structure2

import app.structure.GenericStructureState
import structure.Structure

/** The structure the generic page loaded; null until it has come. */
val GenericStructureState.structureResponse: Structure? get() = structure

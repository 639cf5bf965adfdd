package image.cache

/** Where an image came from (memory cache, memory, disk, network): coil's data source. */
typealias Mode = coil.decode.DataSource

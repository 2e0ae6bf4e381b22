package app.sysinfo

/**
 * Holds a single version string; implementations decide whether a saved value is kept.
 */
interface VersionStore {

    /** Récupère la version enregistrée */
    fun getVersion(): String

    /** Sauvegarde la version actuelle */
    fun setVersion(version: String)

}

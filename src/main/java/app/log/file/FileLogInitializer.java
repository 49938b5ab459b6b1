package app.log.file;

/**
 * Created once by FileLogWriter's static initializer; it holds no state, so file logging stays
 * switched off (FileLogWriter.enabled is never set).
 */
class FileLogInitializer {
}

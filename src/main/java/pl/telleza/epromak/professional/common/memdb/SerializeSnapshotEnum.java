/*
 * Two bare constants, FILE and STREAM, with no fields or methods.
 */
package pl.telleza.epromak.professional.common.memdb;

public enum SerializeSnapshotEnum {
    FILE,
    STREAM
}

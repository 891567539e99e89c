// Stand-in for Oneway's OnewaySdkError (outside ad SDK, not rebuilt): the error kind; the stand-ins report no errors, so it names none.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
}

// Stand-in for the scanner library's decode result (zxing's Result under a renamed package; the
// library is not served): the decoded text and where the code was found in the image.
package scandata

class ScanResult(val text: String?, val points: ResultPoints)

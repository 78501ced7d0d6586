// Stand-in for the ARUP uploader's IUploaderDependency (not served): what an uploader instance runs with.
package com.uploader.export;

public interface IUploaderDependency {
    IUploaderEnvironment getEnvironment();
}
